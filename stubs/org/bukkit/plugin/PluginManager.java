// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
  public final List<Object[]> handlers = new ArrayList<>();

  /**
   * Ignores the plugin; Bukkit rejects disabled plugins.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) {
    // Public methods only; Bukkit also finds private handlers.
    for (Method m : listener.getClass().getMethods()) {
      if (m.isAnnotationPresent(EventHandler.class)) {
        handlers.add(new Object[] {listener, m});
      }
    }
    handlers.sort(Comparator.comparing((Object[] h) -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
  }

  public void callEvent(Event event) {
    for (Object[] h : handlers) {
      Method m = (Method) h[1];
      if (m.getParameterTypes()[0].isInstance(event)) {
        try {
          m.invoke(h[0], event);
        } catch (Exception e) {
          Bukkit.server.error(e instanceof InvocationTargetException ? e.getCause() : e);
        }
      }
    }
  }
}
