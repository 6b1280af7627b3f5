/*
 * Immutable status-list row: a display name and whether it is shown as granted.
 */
package belsarel.config;

final public class PermissionItem {
    public final boolean granted;
    public final String name;

    public PermissionItem(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
