/*
 * Packs a status code and the cloud's error code and text into an android.os.Message for a
 * presenter's view, with the Result in message.obj; the one-argument form leaves both error fields
 * null.
 */
package unnamed;

import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;

/**
 * Builds the message that a presenter hands to its view: the status and the cloud's error.
 */
public class MessageFactory {

    public static Message createMessage(int what) {
        return createMessage(what, null, null);
    }

    public static Message createMessage(int what, String errorCode, String error) {
        Result result = new Result();
        result.errorCode = errorCode;
        result.error = error;
        Message message = new Message();
        message.what = what;
        message.obj = result;
        return message;
    }
}
