/*
 * Empty abstract class with no members, so it holds no state and runs nothing.
 */
package app.tasks2;

public abstract class EnumSwitchMaps // synthetic
{

}
