package app.reader.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the app's network and download streams; subclasses handle onNext and onError.
 */
public abstract class BaseObserver implements Observer<Object> {

    /**
     * The Disposable is not kept, and completion does nothing.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
