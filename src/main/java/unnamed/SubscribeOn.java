package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Moves the subscription to the source onto a TaskScheduler. The downstream gets its disposable at
 * once on the subscribing thread, and source.subscribe runs later inside the scheduled task.
 * SubscribeObserver passes every signal through unchanged and holds two disposables: the upstream
 * one from the source and, in its own reference, the scheduled task.
 */
public final class SubscribeOn<T> extends UpstreamObservable<T, T> {

  public final TaskScheduler scheduler;

  public SubscribeOn(ObservableStream source, TaskScheduler scheduler) {
    super(source);
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(ItemObserver<? super T> observer) {
    SubscribeObserver<T> parent = new SubscribeObserver<T>(observer);
    // Downstream receives the parent before the task is scheduled, so it can dispose even before
    // the source is subscribed. setOnce then stores the task handle in the parent.
    observer.onSubscribe(parent);
    DisposableResources.setOnce(parent, scheduler.schedule(new SubscribeTask(parent)));
  }

  public static final class SubscribeObserver<T>
  extends AtomicReference<DisposableResource>
  implements ItemObserver<T>, DisposableResource {

    public final ItemObserver<? super T> downstream;
    
    public final AtomicReference<DisposableResource> upstream;

    public SubscribeObserver(ItemObserver<? super T> downstream) {
      this.downstream = downstream;
      this.upstream = new AtomicReference<DisposableResource>();
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onSubscribe(DisposableResource d) {
      // setOnce keeps only the first upstream disposable it receives.
      DisposableResources.setOnce(this.upstream, d);
    }

    @Override
    public void dispose() {
        // Disposing releases the source subscription first and then cancels the scheduled task, if
        // one is held.
        DisposableResources.dispose(this.upstream);
        DisposableResources.dispose(this);
    }

  }

  public final class SubscribeTask implements Runnable {
    public final SubscribeObserver<T> observer;

    public SubscribeTask(SubscribeObserver<T> observer) {
      this.observer = observer;
    }

    @Override
    public void run() {
      source.subscribe(observer);
    }
  }
}
