// Stand-in for the LayaAir script bridge: prints and records each script handed to the game.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();

    public static synchronized void RunJS(String script) {
        scripts.add(script);
        System.out.println("RunJS: " + script);
    }
}
