// Stand-in for the LayaAir game engine: a plain view in place of the renderer; it keeps the options it is given.
package layaair.game.Market;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static GameEngine instance;
    private final FrameLayout view;
    private IPluginRuntimeProxy proxy;
    public final Map<String, String> options = new HashMap<>();
    public String state = "created";

    public GameEngine(Context context) {
        view = new FrameLayout(context);
        instance = this;
    }

    public static GameEngine getInstance() {
        return instance;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    /**
     * The threadMode is ignored and nothing is started here: only the state turns to running. The
     * LayaAir engine starts the game's script and rendering at this call.
     */
    public void game_plugin_init(int threadMode) {
        state = "running";
    }

    public View game_plugin_get_view() {
        return view;
    }

    public void game_plugin_onPause() {
        state = "paused";
    }

    public void game_plugin_onResume() {
        state = "running";
    }

    public void game_plugin_onDestory() {
        state = "destroyed";
        if (instance == this) instance = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
