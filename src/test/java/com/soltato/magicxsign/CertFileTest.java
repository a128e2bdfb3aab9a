/*
 * Checks CertFile's path naming for each PKI type and mode, reading files, overwriting an existing
 * key file and deleting certificate files. Every CertFile is built by a helper whose settings
 * record each file passed to beforeDelete. The delete tests compare that record with the files
 * actually removed.
 */
package com.soltato.magicxsign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Files passed to beforeDelete, in call order. The second delete test clears this list before
     * reusing it.
     */
    private final List<File> beforeDeleted = new ArrayList<>();

    /**
     * The hook asserts that the file still exists, so beforeDelete must run before each deletion,
     * never after it.
     */
    private CertFile certFile(int pkiType, int pkiMode, File dir, String baseName) {
        PkiSettings settings = new PkiSettings() {
            @Override
            public void beforeDelete(File file) {
                assertTrue(file.exists());
                beforeDeleted.add(file);
            }
        };
        settings.pkiType = pkiType;
        settings.pkiMode = pkiMode;
        // The CertFile gets these settings, 0, the directory path as a string and the base name.
        return new CertFile(settings, 0, dir.getPath(), baseName);
    }

    private static File write(File dir, String name, String text) throws Exception {
        // Returns the written File, so tests can later check its contents or existence.
        return Files.write(new File(dir, name).toPath(), text.getBytes()).toFile();
    }

    @Test
    public void getFilePathNamesFilesByTypeAndMode() throws Exception {
        File dir = tmp.getRoot();
        // Type 2 mode 0 and type 8 mode 2 name files the same way: a first argument of 1 gives
        // "_sig" and 2 gives "_env", and a second argument of 4 gives ".cer" and 1 gives ".key".
        for (CertFile gpki : new CertFile[] {certFile(2, 0, dir, "user"), certFile(8, 2, dir, "user")}) {
            assertEquals(dir + "/user_sig.cer", gpki.getFilePath(1, 4));
            assertEquals(dir + "/user_sig.key", gpki.getFilePath(1, 1));
            assertEquals(dir + "/user_env.cer", gpki.getFilePath(2, 4));
            assertEquals(dir + "/user_env.key", gpki.getFilePath(2, 1));
        }
        // Type 1 mode 2 uses the base name as the file name, so "user.p12" is joined to the
        // directory unchanged.
        assertEquals(dir + "/user.p12", certFile(1, 2, dir, "user.p12").getFilePath(1, 4));
        // Type 5 mode 3 has no path, so null comes back.
        assertNull(certFile(5, 3, dir, "user").getFilePath(1, 4));
    }

    @Test
    public void getFilePathInMode3MatchesExistingNamesIgnoringCase() throws Exception {
        File dir = tmp.getRoot();
        // Two files with unusual casing exist, to show that mode 3 reuses an existing name matched
        // without regard to case.
        write(dir, "SIGNPRI.key", "k");
        write(dir, "KmCert.DER", "c");
        for (int pkiType : new int[] {1, 4, 8, 153}) {
            // With no matching file, (1,4) gives the default "signCert.der". A base name of
            // "SignCert.DER" comes back with its own casing instead.
            assertEquals(dir + "/signCert.der", certFile(pkiType, 3, dir, "user").getFilePath(1, 4));
            assertEquals(dir + "/SignCert.DER", certFile(pkiType, 3, dir, "SignCert.DER").getFilePath(1, 4));
            CertFile npki = certFile(pkiType, 3, dir, "user");
            // (1,1) finds the existing "SIGNPRI.key" and (2,4) finds "KmCert.DER". (2,1) has no
            // file, so it falls back to "kmPri.key".
            assertEquals(dir + "/SIGNPRI.key", npki.getFilePath(1, 1));
            assertEquals(dir + "/KmCert.DER", npki.getFilePath(2, 4));
            assertEquals(dir + "/kmPri.key", npki.getFilePath(2, 1));
        }
    }

    @Test
    public void readFileReturnsTheFileBytesOrNullWhenMissing() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "user_sig.cer", "certificate");
        CertFile gpki = certFile(2, 0, dir, "user");
        assertArrayEquals("certificate".getBytes(), gpki.readFile(1, 4));
        // The .key file was never written, so readFile returns null.
        assertNull(gpki.readFile(1, 1));
    }

    @Test
    public void updateFileOverwritesOnlyAnExistingKeyFile() throws Exception {
        File dir = tmp.getRoot();
        File key = write(dir, "user_sig.key", "old key");
        File cert = write(dir, "user_sig.cer", "certificate");
        CertFile gpki = certFile(2, 0, dir, "user");
        // Even called with (1,4), the update writes the sig key file and leaves user_sig.cer
        // untouched.
        assertTrue(gpki.updateFile(1, 4, "new".getBytes()));
        assertEquals("new", new String(Files.readAllBytes(key.toPath())));
        assertEquals("certificate", new String(Files.readAllBytes(cert.toPath())));
        // user_env.key does not exist, so the update fails and must not create the file.
        assertFalse(gpki.updateFile(2, 1, "new".getBytes()));
        assertFalse(new File(dir, "user_env.key").exists());
    }

    @Test
    public void deleteRemovesTheBaseNamesFilesForType2AndTheWholeDirectoryOtherwise() throws Exception {
        File shared = tmp.newFolder("shared");
        File sig = write(shared, "user_sig.key", "k");
        File other = write(shared, "other_sig.key", "k");
        // With type 2, only files of the "user" base name go. other_sig.key in the same directory
        // stays, and the hook saw the one removed file.
        assertTrue(certFile(2, 0, shared, "user").delete());
        assertFalse(sig.exists());
        assertTrue(other.exists());
        assertEquals(List.of(sig), beforeDeleted);

        File own = tmp.newFolder("own");
        File signCert = write(own, "signCert.der", "c");
        beforeDeleted.clear();
        // With type 1 mode 3, the whole directory goes. The hook sees the file first and then the
        // directory itself.
        assertTrue(certFile(1, 3, own, "user").delete());
        assertFalse(own.exists());
        assertEquals(List.of(signCert, own), beforeDeleted);
    }

    @Test
    public void updateFileWithoutAPathFails() throws Exception {
        // Type 5 mode 3 yields no path, so there is nothing to write and the update reports false.
        assertFalse(certFile(5, 3, tmp.getRoot(), "user").updateFile(1, 1, "new".getBytes()));
    }
}
