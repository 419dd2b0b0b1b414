// Stand-in for the Bukkit API: only what JoinManagerPlus calls and the stand-in Server fires.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				handlers.add(new Object[] {listener, m, plugin});
			}
		}
	}

	public void unregisterAll(JavaPlugin plugin) {
		handlers.removeIf(h -> h[2] == plugin);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				// A handler's exception propagates out of callEvent here; Bukkit logs it and goes
				// on to the next handler.
				m.invoke(h[0], event);
			}
		}
	}
}
