/*
 * Bundles a permission name with the icon resource, title and message shown for it, all fixed at
 * construction.
 */
package permission;

public class PermissionRequest {
    public final String permission;
    public final int iconRes;
    public final String title;
    public final String message;

    public PermissionRequest(String permission, int iconRes, String title, String message) {
        this.permission = permission;
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
    }
}
