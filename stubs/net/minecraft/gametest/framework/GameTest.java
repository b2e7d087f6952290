// Stand-in for Minecraft's game-test annotation.
package net.minecraft.gametest.framework;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface GameTest {
    String templateNamespace() default "";
    String m_177046_() default "";
    int m_177042_() default 100;
    String m_177043_() default "defaultBatch";
}
