// Stand-in for the obfuscated event bus that the code calls as b.a.a.c_2: a() is the bus, a(o)
// registers, b(o) tells whether o is registered, c(o) unregisters. Each hands on to the default bus
// of EventBus 2.4.0, where events are posted.
package b.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {
    private static final c_2 BUS = new c_2();

    public static c_2 a() {
        return BUS;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public boolean b(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
