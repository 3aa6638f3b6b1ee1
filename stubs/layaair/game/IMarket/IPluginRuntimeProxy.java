// Stand-in for the LayaAir engine's runtime proxy interface: the engine asks the host for values through it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
