// Stand-in for DataFixerUpper's Type: only the parameter type that BlockEntityType.Builder takes.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
