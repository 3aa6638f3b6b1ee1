// Stand-in for the LayaAir engine's config reader: reads key=value lines of config.ini.
package layaair.game.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class config {
    private static final config instance = new config();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream is) {
        if (is == null) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] kv = line.split("=", 2);
                // Only the CheckNetwork key is taken from the file, and every other key is
                // skipped. The LayaAir reader also applies other settings from config.ini.
                if (kv.length == 2 && kv[0].trim().equals("CheckNetwork")) {
                    m_bCheckNetwork = kv[1].trim().equals("1") || kv[1].trim().equalsIgnoreCase("true");
                }
            }
        } catch (IOException ignored) {
        }
    }
}
