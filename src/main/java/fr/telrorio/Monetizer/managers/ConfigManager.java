package fr.telrorio.Monetizer.managers;

import fr.telrorio.Monetizer.MainClass;
import fr.telrorio.Monetizer.configs.BasicConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
  /**
   * The same folder that BasicConfig writes to.
   */
  private static final File FOLDER = new File("./plugins/Monetizer");
  private static YamlConfiguration text;

  /**
   * Regenerate config.yml and text.yml, keeping their present values, then load them
   * 
   * @return false, said on the console, when the folder or the files can't be had
   */
  public static boolean checkConfig() {
    if (!FOLDER.isDirectory() && !FOLDER.mkdirs()) {
      Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §cCannot create " + FOLDER + " !");
      return false;
    }
    BasicConfig.setConfig(YamlConfiguration.loadConfiguration(new File(FOLDER, "config.yml")));
    BasicConfig.setText(YamlConfiguration.loadConfiguration(new File(FOLDER, "text.yml")));
    if (!new File(FOLDER, "config.yml").isFile() || !new File(FOLDER, "text.yml").isFile()) {
      Bukkit.getConsoleSender().sendMessage("§d[§6Monetizer§d] §cCannot write config.yml and text.yml in " + FOLDER + " !");
      return false;
    }
    reload();
    return true;
  }

  /**
   * Get a text of text.yml
   * 
   * @param key
   *          Text key
   * @return the text with & colour codes turned into § codes and each === into a line break
   */
  public static String getText(String key) {
    return text.getString(key).replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1").replace("===", "\n");
  }

  /**
   * Set a key's line of a file of the plugin folder, then reload
   * 
   * @param file
   *          config.yml or text.yml
   * @param key
   *          Key
   * @param value
   *          Value, written as given (quoted by the caller)
   */
  public static void modify(String file, String key, String value) {
    File f = new File(FOLDER, file);
    try {
      List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
      for (int i = 0; i < lines.size(); i++) {
        if (lines.get(i).startsWith(key + ":")) {
          lines.set(i, key + ": " + value);
        }
      }
      Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
    } catch (IOException e) {
      e.printStackTrace();
    }
    reload();
  }

  private static void reload() {
    MainClass.getInstance().reloadConfig();
    text = YamlConfiguration.loadConfiguration(new File(FOLDER, "text.yml"));
  }
}
