/*
 * Maps a key type and a file type to a certificate or private key path inside one directory, then
 * reads, overwrites or deletes files there. getFilePath chooses a naming scheme from the settings'
 * pkiType and pkiMode. readFile and updateFile both resolve their path through it, so any naming
 * change affects both. delete works on the directory listing instead, passing each file to the
 * settings' beforeDelete hook before removing it. Most failures are logged through
 * MagicXSign_Exception and reported as a null or false result rather than thrown.
 */
package com.soltato.magicxsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Holds one certificate location: the settings that pick the naming scheme, the directory, and the
 * base name used inside it.
 */
final class CertFile {
    /**
     * Supplies pkiType and pkiMode for path selection, and the beforeDelete hook called before
     * each removal.
     */
    private PkiSettings settings;
    /**
     * Root of every resolved path; when null, getFilePath returns null, so readFile and updateFile
     * cannot locate anything.
     */
    private String directory = null;
    /**
     * Used as a prefix with a suffix, as a whole file name, or, when pkiType is 2, as a substring
     * filter in delete, depending on the scheme.
     */
    private String fileBaseName = null;

    /**
     * The flag argument is not kept in any field.
     */
    public CertFile(PkiSettings settings, int flag, String directory, String fileBaseName) {
        this.settings = settings;
        this.directory = directory;
        this.fileBaseName = fileBaseName;
    }

    /**
     * Loops because one read call may return fewer bytes than asked for, and stops only when the
     * whole buffer is full. If the stream ends first, it throws. For example, a 10-byte buffer
     * filled by reads of 6 and then 4 returns 10.
     */
    private static int readFully(FileInputStream inputStream, byte[] buffer, int offset) throws Exception {
        int remaining = buffer.length;
        int read = 0;
        while (read < remaining) {
            int count = inputStream.read(buffer, read, remaining - read);
            if (count == -1) {
                throw new Exception("Recv Error");
            }
            read += count;
        }
        return read;
    }

    /**
     * A fileType of 4 selects the certificate and any other value selects the private key. A
     * keyType of 1 selects the sig pair and any other value the env or km pair. Returns null when
     * the directory is null or the pkiType is unsupported.
     */
    public final String getFilePath(int keyType, int fileType) throws Exception {
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "getFilePath", 1, 101);
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "KeyType [" + keyType + "], FileType[" + fileType + "]", 2, 101);
        String filePath = null;
        if (this.directory != null) {
            String fullPath = this.directory + "/";
            if (fullPath == null) {
                throw new MagicXSign_Exception("Full Path String Allocation is Failed", 1002);
            }
            switch (this.settings.pkiType) {
                // With base name "user", keyType 1 and fileType 4 give dir/user_sig.cer, while
                // keyType 2 and fileType 1 give dir/user_env.key.
                case 2:
                    if (keyType == 1) {
                        if (fileType == 4) {
                            filePath = fullPath + this.fileBaseName + "_sig.cer";
                        } else {
                            filePath = fullPath + this.fileBaseName + "_sig.key";
                        }
                    } else if (fileType == 4) {
                        filePath = fullPath + this.fileBaseName + "_env.cer";
                    } else {
                        filePath = fullPath + this.fileBaseName + "_env.key";
                    }
                    break;
                case 1:
                case 4:
                case 8:
                case 153:
                    // Mode 3 uses fixed file names instead of the base name, except where the base
                    // name already matches the signing certificate name.
                    if (this.settings.pkiMode == 3) {
                        // Prefer the name of an existing file that matches case-insensitively
                        String foundName = null;
                        if (keyType == 1) {
                            if (fileType == 4) {
                                // No directory scan is done here. The base name is kept, with its
                                // own letter case, only if it equals signCert.der ignoring case.
                                if (this.fileBaseName.toLowerCase().equals("signCert.der".toLowerCase())) {
                                    filePath = fullPath + this.fileBaseName;
                                } else {
                                    filePath = fullPath + "signCert.der";
                                }
                            } else {
                                // If several entries match ignoring case, the last one listed
                                // wins. If the listing returns null, the default spelling is used.
                                // For example, a directory holding SIGNPRI.KEY resolves to
                                // dir/SIGNPRI.KEY.
                                File[] files = new File(fullPath).listFiles();
                                for (int i = 0; files != null && i < files.length; i++) {
                                    try {
                                        if (files[i].getName().toLowerCase().equals("signPri.key".toLowerCase())) {
                                            foundName = files[i].getName();
                                        }
                                    } catch (Exception e) {
                                        foundName = null;
                                    }
                                }
                                if (foundName == null) {
                                    filePath = fullPath + "signPri.key";
                                } else {
                                    filePath = fullPath + foundName;
                                }
                            }
                        } else {
                            if (fileType == 4) {
                                File[] files = new File(fullPath).listFiles();
                                for (int i = 0; files != null && i < files.length; i++) {
                                    try {
                                        if (files[i].getName().toLowerCase().equals("kmCert.der".toLowerCase())) {
                                            foundName = files[i].getName();
                                        }
                                    } catch (Exception e) {
                                        foundName = null;
                                    }
                                }
                                if (foundName == null) {
                                    filePath = fullPath + "kmCert.der";
                                } else {
                                    filePath = fullPath + foundName;
                                }
                            } else {
                                File[] files = new File(fullPath).listFiles();
                                for (int i = 0; files != null && i < files.length; i++) {
                                    try {
                                        if (files[i].getName().toLowerCase().equals("kmPri.key".toLowerCase())) {
                                            foundName = files[i].getName();
                                        }
                                    } catch (Exception e) {
                                        foundName = null;
                                    }
                                }
                                if (foundName == null) {
                                    filePath = fullPath + "kmPri.key";
                                } else {
                                    filePath = fullPath + foundName;
                                }
                            }
                        }
                    } else if (this.settings.pkiType == 8 && this.settings.pkiMode == 2) {
                        if (keyType == 1) {
                            if (fileType == 4) {
                                filePath = fullPath + this.fileBaseName + "_sig.cer";
                            } else {
                                filePath = fullPath + this.fileBaseName + "_sig.key";
                            }
                        } else if (fileType == 4) {
                            filePath = fullPath + this.fileBaseName + "_env.cer";
                        } else {
                            filePath = fullPath + this.fileBaseName + "_env.key";
                        }
                    } else {
                        // In any other mode the base name is the complete file name, whatever the
                        // key and file type.
                        filePath = fullPath + this.fileBaseName;
                    }
                    break;
                default:
                    // Only logs the error, so the caller receives null instead of an exception.
                    MagicXSign_Exception.logError("MagicXSign_DISK/CERT_PROC", 1013, "Not Supported PKI TYPE[" + this.settings.pkiType + "]", 2, 301);
                    break;
            }
        } else {
            MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Certificate Path is invalid", 2, 201);
        }
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "getFilePath", 3, 101);
        return filePath;
    }

    /**
     * Returns false when the directory does not exist. Otherwise it stops at the first file that
     * fails to delete and returns false.
     */
    public final boolean delete() throws Exception {
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Delete", 1, 101);
        File file = new File(this.directory);
        boolean remove = false;
        if (file.exists()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                File child = new File(this.directory + "/" + list[i]);
                // Entries that are not writable are skipped silently.
                if (child.canWrite()) {
                    MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Find File is Success", 2, 101);
                    MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "FindPath : " + child.getName(), 2, 101);
                    // For pkiType 2 the directory is shared, so only names containing the base
                    // name are removed.
                    if (this.settings.pkiType == 2) {
                        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Delete GPKI Cert and key contains " + this.fileBaseName, 2, 101);
                        if (!child.getName().contains(this.fileBaseName)) {
                            continue;
                        }
                    }
                    // Called before every delete, so the settings can act on the file while it
                    // still exists.
                    this.settings.beforeDelete(child);
                    remove = child.delete();
                    if (!remove) {
                        MagicXSign_Exception.logError("MagicXSign_DISK/CERT_PROC", 13000, "Delete File[" + list[i] + "] is Failed", 2, 301);
                        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Delete", 3, 101);
                        return remove;
                    }
                }
            }
            // File.delete does not remove a non-empty directory, so a skipped unwritable entry
            // leaves the directory in place and makes the result false.
            if (this.settings.pkiType != 2) {
                this.settings.beforeDelete(file);
                remove = file.delete();
            }
        }
        // For pkiType 2, the result is that of the last deleted file, or false if no name matched.
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Is Deleted File=>" + remove, 2, 101);
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Delete", 3, 101);
        return remove;
    }

    /**
     * Always resolves the key path (fileType 1), whatever the flag. It returns true only after the
     * whole array has been written over an existing file.
     */
    public final boolean updateFile(int keyType, int flag, byte[] data) throws Exception {
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Update", 1, 101);
        String filePath = getFilePath(keyType, 1);
        try {
            if (filePath == null) {
                throw new MagicXSign_Exception("Full Path String Allocation is Failed", 1002);
            }
            MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "FullPath=" + filePath, 2, 101);
            File file = new File(filePath);
            // canWrite is false for a missing file, so no new file is ever created; the method
            // then falls through and returns false.
            if (file.canWrite()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(data, 0, data.length);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                return true;
            }
        } catch (Exception e) {
            MagicXSign_Exception.logException("MagicXSign_DISK/CERT_PROC", e, 2503);
        }
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "Update", 3, 101);
        return false;
    }

    /**
     * The flag is passed as the file type, so 4 reads the certificate and any other value reads
     * the key. The result is the whole file content, or null.
     */
    public final byte[] readFile(int keyType, int flag) throws Exception {
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "getFileBin", 1, 101);
        String filePath = getFilePath(keyType, flag);
        byte[] data = null;
        if (filePath != null) {
            MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "FullPath=" + filePath, 2, 101);
            File file = new File(filePath);
            // A missing, non-regular or unreadable file is logged and gives null.
            if (!file.isFile() || !file.canRead()) {
                MagicXSign_Exception.logError("MagicXSign_DISK/CERT_PROC", 2500, "Cannot Read a File. File may be not exist or cannot be access", 2, 301);
            } else {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // The buffer is sized from the current file length, so an empty file yields an
                    // empty array without any read.
                    data = new byte[(int) file.length()];
                    readFully(inputStream, data, 0);
                } catch (Exception e) {
                    // Partial content is discarded, so callers never see a half-filled buffer.
                    data = null;
                    MagicXSign_Exception.logError("MagicXSign_DISK/CERT_PROC", 2500, "Read File is Failed : " + e.getMessage(), 2, 301);
                } finally {
                    if (inputStream != null) {
                        // An exception from close is not caught and leaves the method.
                        inputStream.close();
                    }
                }
            }
        } else {
            MagicXSign_Exception.logError("MagicXSign_DISK/CERT_PROC", 1505, "Full Path is Invalid", 2, 301);
        }
        MagicXSign_Exception.trace("MagicXSign_DISK/CERT_PROC", "getFileBin", 3, 101);
        return data;
    }
}
