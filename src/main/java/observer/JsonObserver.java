package observer;

import io.reactivex.rxjava3.core.Observer;

/**
 * Observer of a JSON answer from the feedback server.
 */
public abstract class JsonObserver<T> implements Observer<T> {
}
