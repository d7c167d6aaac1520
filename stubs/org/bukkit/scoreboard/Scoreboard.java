// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
  public final List<Objective> objectives = new ArrayList<>();

  public Objective registerNewObjective(String name, String criteria) {
    // Allows duplicate names; Bukkit throws.
    Objective o = new Objective(name);
    objectives.add(o);
    return o;
  }
}
