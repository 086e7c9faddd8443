/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.evdera.sports;

public final class SportsApplication_ComponentTreeDeps {
}
