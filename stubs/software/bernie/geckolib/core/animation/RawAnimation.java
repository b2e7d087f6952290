// Stand-in for GeckoLib's animation builder: a list of named stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    private final List<String> stages = new ArrayList<>();
    public static RawAnimation begin() { return new RawAnimation(); }
    public RawAnimation thenLoop(String name) { stages.add(name); return this; }
    public RawAnimation thenPlay(String name) { stages.add(name); return this; }
    public RawAnimation thenPlayAndHold(String name) { stages.add(name); return this; }
    /** The last stage's animation name. */
    public String name() { return stages.get(stages.size() - 1); }
}
