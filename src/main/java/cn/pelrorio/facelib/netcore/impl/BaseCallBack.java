package cn.pelrorio.facelib.netcore.impl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits Retrofit's answer: a 2xx with a body is a success, anything else, transport failures
 * included, a failure with its text.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccessResponse(call, response);
        } else {
            onFailureResponse(call, response.code() + ":" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureResponse(call, String.valueOf(t.getMessage()));
    }

    abstract void onSuccessResponse(Call<T> call, Response<T> response);

    abstract void onFailureResponse(Call<T> call, String errorText);
}
