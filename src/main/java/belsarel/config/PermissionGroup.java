/*
 * A status-list group: a title and the raw list of PermissionItem rows shown under it, kept by
 * reference.
 */
package belsarel.config;

import java.util.ArrayList;

final public class PermissionGroup {
    public final ArrayList items;
    public final String title;

    public PermissionGroup(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }
}
