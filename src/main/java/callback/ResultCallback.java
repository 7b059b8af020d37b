package callback;

import com.tn.lib.net.bean.BaseDto;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Receives one sign-in request's answer as an Rx observer: code "0" hands the data to onSuccess;
 * any other code, a null answer or a failed request goes to onError with the code (null for a
 * failed request) and the server's or the failure's message.
 */
public abstract class ResultCallback implements Observer<BaseDto<?>> {

    public abstract void onSuccess(Object data);

    public abstract void onError(String code, String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseDto<?> dto) {
        if (dto == null) {
            onError(null, null);
        } else if ("0".equals(dto.getCode())) {
            onSuccess(dto.getData());
        } else {
            onError(dto.getCode(), dto.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(null, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
