// Stand-in for Forge's game-test template prefix annotation.
package net.minecraftforge.gametest;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target({ ElementType.TYPE, ElementType.METHOD })
public @interface PrefixGameTestTemplate { boolean value() default true; }
