/*
 * Sends a JSON object as a UTF-8 POST body and returns the response body as a string. Any
 * exception, or a status other than 200, yields an empty string and only a log line, so callers
 * cannot tell an error from an empty reply.
 */
package http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpJsonPoster {
    private static String TAG = "a";

    public static String postJson(String urlStr, JSONObject param) {
        HttpURLConnection connection = null;
        String result = "";
        try {
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            // Both limits are 20 * 1000 = 20000 milliseconds.
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setDoOutput(true);

            OutputStream outputStream = connection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // org.json writes "/" as "\/"; each is sent as a bare "/", which reads the same.
            String content = param.toString().replace("\\/", "/");
            dataOutputStream.write(content.getBytes("UTF-8"));
            dataOutputStream.flush();
            dataOutputStream.close();
            outputStream.close();

            int responseCode = connection.getResponseCode();
            Log.e(TAG, "postForResult responseCode = " + responseCode);
            // Any other status, including other 2xx codes, leaves result empty and the response
            // body unread.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                result = readStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "postForResult Exception = " + e.getMessage());
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, releasing the connection.
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, closes it, then decodes the
     * collected bytes with the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        is.close();
        String text = outputStream.toString();
        outputStream.close();
        return text;
    }
}
