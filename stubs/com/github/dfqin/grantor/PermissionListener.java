/* Replacement for dfqin grantor, written from the app's calls: told whether requested permissions are
   granted. */
package com.github.dfqin.grantor;

public interface PermissionListener {
    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
