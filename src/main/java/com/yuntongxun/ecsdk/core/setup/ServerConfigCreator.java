/*
 * Builds the SDK's server address configuration file, named "sdk_server_config", inside the
 * account's SDK directory. createServerConfigXML is the only public entry. It tries a user config
 * file first, then a bundled raw resource. Each source must pass validate, and it is written to
 * disk only when needUpdate sees new content. When neither source is accepted, createDefault
 * records the built-in address lists from ServerConfig and marks the connection as public. Config
 * slot 22 of ConfigFileStorage is shared state here: it holds either the MD5 digest of the last
 * written XML or the default address summary.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.content.Context;

import com.yuntongxun.ecsdk.core.debug.ECLogger;
import com.yuntongxun.ecsdk.core.model.CCPSDKCore;
import com.yuntongxun.ecsdk.core.network.YuntxPushCore;
import com.yuntongxun.ecsdk.core.platformtools.Cryptos;
import com.yuntongxun.ecsdk.core.platformtools.ECSDKUtils;
import com.yuntongxun.ecsdk.core.platformtools.MD5;
import com.yuntongxun.ecsdk.core.platformtools.ResourceReflex;
import com.yuntongxun.ecsdk.core.storage.ConfigFileStorage;
import com.yuntongxun.ecsdk.core.storage.ConstantsStorage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServerConfigCreator {

	/**
	 * Log tag derived from this class, passed to every ECLogger call here.
	 */
	private static final String TAG = ECLogger.getLogger(ServerConfigCreator.class);

	
	/**
	 * Appends one Connector, one LVS and one FileServer element to root, in that order, each
	 * filled from the matching ServerConfig address list.
	 */
	private static void buildServerBody(Document doc, Element root) {
		/* Connector build tag */
		/*
		 * <Connector> <server> <host></host>
		 * <port></port> </server> </Connector>
		*/
		Element connector = doc.createElement("Connector");
		buildServerTag(doc, connector, ServerConfig.get(ServerConfig.ServerType.CONNECTOR));
		root.appendChild(connector);
		// LVS
		Element lvs = doc.createElement("LVS");
		buildServerTag(doc, lvs, ServerConfig.get(ServerConfig.ServerType.LVS));
		root.appendChild(lvs);
		// FileServer
		Element fileServer = doc.createElement("FileServer");
		buildServerTag(doc, fileServer, ServerConfig.get(ServerConfig.ServerType.FILE_SERVER));
		root.appendChild(fileServer);
	}

	private static void buildServerTag(Document doc, Element body,
			String... args) {
		if (args == null || args.length == 0) {
			return ;
		}
		
		for (String arg : args) {
			String[] tmp = arg.split(":");
			// Entries with no colon, or more than one, are skipped silently. This includes "a:b:c"
			// and IPv6 literals.
			if (tmp.length != 2) {
				continue;
			}
			// server
			Element server = doc.createElement("server");
			// host
			Element host = doc.createElement("host");
			host.setTextContent(tmp[0]);
			server.appendChild(host);
			// port
			Element port = doc.createElement("port");
			port.setTextContent(tmp[1]);
			server.appendChild(port);
			body.appendChild(server);
		}
	}
	
	private static boolean createDefault(File file) {
		try {
			// The default summary is stored in slot 22 in place of an MD5 digest. The next valid
			// source found therefore will not match it in needUpdate, and is written out.
			updateDefault();
			SDKServerInitHelper.markConnectPublic(YuntxPushCore.getContext(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reports success even when updateDefault or markConnectPublic threw, so
		// createServerConfigXML never returns false from this path.
		return true;
	}
	
	public static boolean createServerConfigXML() {
		// The user config file takes priority; the bundled raw resource is read only when the user
		// config is absent, unreadable, undecodable or invalid. Either source returning true sets the
		// init flag.
		File file = new File(CCPSDKCore.getAccountStorage().getECSDKDir(), "sdk_server_config");
		// The || short-circuits, so the raw resource is not opened once the user config has been
		// accepted.
		boolean updateSuccess = readFromUserConfig(file) || readXMLFolder(file);
		if(updateSuccess) {
			SDKServerInitHelper.setServerInitFlag(YuntxPushCore.getContext(), true);
			return true;
		}

		return createDefault(file);
	}
	
	/**
	 * Returns true and stores the new digest when the content differs from the digest in slot 22,
	 * or when the target file is missing. Null or empty content returns false.
	 */
	private static boolean needUpdate(final String xmlContent, final File file) {
		if(ECSDKUtils.isNullOrNil(xmlContent)) {
			return false;
		}
		/* create digest */
		String digest = MD5.getMessageDigest(xmlContent.getBytes());
		if(ECSDKUtils.isNullOrNil(digest)) {
			return false;
		}
		String localDigest =  (String) ConfigFileStorage.getConfigFileStorage().get(22);
		// An unchanged digest still forces a rewrite when the file has been deleted from disk.
		if (!ECSDKUtils.isNullOrNil(localDigest) && digest.equals(localDigest) && file != null && file.exists()) {
			return false;
		}
		// The digest is saved before the caller writes the file.
		ConfigFileStorage.getConfigFileStorage().set(22, digest);
		return true;
	}
	
	private static boolean readFromUserConfig(File f) {
		File userConfig = new File(ConstantsStorage.ECSDK_CONFIG_DIR_ROOT, ServerConfig.getServeFromUser());
		if(!userConfig.exists() || !userConfig.isFile()){
			return false;
		}
		
		try {
			// The user file holds encoded text, and Cryptos.toDecodeQES turns it back into XML
			// before validation. A decode failure throws and lands in the catch, which returns
			// false.
			final String xmlContent = Cryptos.toDecodeQES("YOUR_SERVER_CONFIG_KEY", 
					ECSDKUtils.convertStreamToString(new FileInputStream(userConfig)));
			final boolean result = validate(xmlContent);
			if ((result) && needUpdate(xmlContent, f)) {
				
				// The old file is deleted so that the append-mode stream below starts from an
				// empty file instead of adding to stale XML.
				if (f != null && f.exists()) {
					f.delete();
				}
				
				BufferedOutputStream out = new BufferedOutputStream(
						new FileOutputStream(f, true));
				try {
					out.write(xmlContent.getBytes());
					out.flush();
				} finally {
					out.close();
				}
			}
			// True means the source was read and its content passed validate. Rejected content
			// falls through to the bundled resource and defaults.
			return result;
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e ,"get an Exception ");
			return false;
		}
	}

	private static boolean readXMLFolder(File f){
		Context context = YuntxPushCore.getContext();
		if(context == null){
			ECLogger.e(TAG, "read server config error context null");
			return false;
		}
		// A non-positive id is treated as meaning that no raw resource of the configured name
		// exists.
		int id = ResourceReflex.getResRawID(ServerConfig.getServeFromResource());
		if (id <= 0) {
			ECLogger.v(TAG, "read server for app xml folder fail %d", id );
			return false;
		}
		
		try {
			final String xmlContent = ECSDKUtils.convertStreamToString(context.getResources().openRawResource(id));
			final boolean result = validate(xmlContent);
			if ((result) && needUpdate(xmlContent, f)) {
				
				if (f.exists()) {
					f.delete();
				}
				
				BufferedOutputStream out = new BufferedOutputStream(
						new FileOutputStream(f, true));
				try {
					out.write(xmlContent.getBytes());
					out.flush();
				} finally {
					out.close();
				}
			}
			return result;
		} catch (Exception e) {
			ECLogger.printErrStackTrace(TAG, e ,"get an Exception ");
			return false;
		}
	}

	/**
	 * Joins each server type's address list with commas and joins the three lists with " ,". For
	 * example, lists {a:1}, {b:2} and {c:3} give "a:1 ,b:2 ,c:3".
	 */
	private static void updateDefault() {
		String connect = ECSDKUtils.arrayToString(ServerConfig.get(ServerConfig.ServerType.CONNECTOR), ",");
		String lvs = ECSDKUtils.arrayToString(ServerConfig.get(ServerConfig.ServerType.LVS), ",");
		String file = ECSDKUtils.arrayToString(ServerConfig.get(ServerConfig.ServerType.FILE_SERVER), ",");
		String digest = connect +" ," + lvs +" ," + file;
		ECLogger.d(TAG, "[updateDefault] " + digest);
		ConfigFileStorage.getConfigFileStorage().set(22, digest);
	}
	
	/**
	 * Substring checks only, with no XML parsing. Any non-empty text containing the three tag
	 * names passes, in any order.
	 */
	private static boolean validate(String xml) {
		return !ECSDKUtils.isNullOrNil(xml) && xml.contains("Connector") && xml.contains("LVS") && xml.contains("FileServer");
	}
}
