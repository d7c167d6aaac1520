// Stand-in for the Bukkit API.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
  public String displayName;
  public DisplaySlot slot;
  public final Map<String, Integer> scores = new HashMap<>();

  public Objective(String name) {
    displayName = name;
  }

  public void setDisplayName(String name) { displayName = name; }
  public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
  public Score getScore(String entry) { return new Score(scores, entry); }
}
