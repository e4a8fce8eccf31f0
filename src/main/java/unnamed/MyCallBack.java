package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.dorvoNix.classroom.net.BaseModle;
import com.fancy.rxretrofit.callback.AbsCallBack;

import retrofit2.Response;

/**
 * The app's callback for calls answered in a BaseModle envelope: a body with the success code hands
 * its data to onSuccess (null for Void calls); any other code, an HTTP error or a network failure
 * shows the message as a toast.
 */
public abstract class MyCallBack<T> extends AbsCallBack<BaseModle<T>, T> {
    public static final int SUCCESS_CODE = 200001;

    public MyCallBack(Context context) {
        super(context);
    }

    public abstract void onSuccess(T data);

    @Override
    protected void onObtain(Response<BaseModle<T>> response) {
        BaseModle<T> body = response.body();
        if (body != null && body.getCode() != null && body.getCode() == SUCCESS_CODE) {
            onSuccess(body.getData());
        } else {
            onFail(body == null ? response.message() : body.getMessage(), body == null || body.getCode() == null ? response.code() : body.getCode());
        }
    }

    @Override
    protected void onLose(Response<BaseModle<T>> response, String message, int failCode) {
        onFail(message, failCode);
    }

    protected void onFail(String message, int code) {
        if (mContext != null && message != null && !message.isEmpty()) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}
