/*
 * A TransactionGuard section that first writes the pending event for a target to the scheduler's
 * event store, then schedules work for that target.
 */
package unnamed;

public final class PersistAndScheduleTask implements TransactionGuard.Section {
    public final EventScheduler owner;
    public final TransportTarget request;
    public final PendingEvent callback;

    @Override
    public final Object execute() {
        EventScheduler scheduler = owner;
        TransportTarget target = request;
        PendingEvent event = callback;
        scheduler.eventStore.persist(target, event);
        // Scheduling comes after persisting, so the event is stored before work for the target is
        // scheduled.
        scheduler.workScheduler.schedule(target, 1);
        // The section returns no result.
        return null;
    }

    public PersistAndScheduleTask(EventScheduler scheduler, TransportTarget target, PendingEvent event) {
        owner = scheduler;
        request = target;
        callback = event;
    }
}
