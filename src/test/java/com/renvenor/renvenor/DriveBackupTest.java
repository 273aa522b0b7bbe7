package com.renvenor.renvenor;

import static org.junit.Assert.assertEquals;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.billing.DriveBackup;
import drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
	private static String waitFor(Path file, String text) throws Exception {
		for (int i = 0; i < 500; i++) { // the Drive calls run on DriveBackup's thread, their listeners on the main looper
			ShadowLooper.idleMainLooper();
			if (Files.exists(file) && new String(Files.readAllBytes(file), StandardCharsets.UTF_8).equals(text)) break;
			Thread.sleep(20);
		}
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@Test
	public void savesLeaveOneFilePerNoteInTheAppFolderAndASecondSaveOverwrites() throws Exception {
		Path dir = Files.createTempDirectory("drive");
		DriveServer server = new DriveServer(0, dir);
		try {
			Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
					.setRootUrl(server.rootUrl()).setApplicationName("test").build();
			DriveBackup backup = new DriveBackup(drive, RuntimeEnvironment.getApplication());
			Path folder = dir.resolve("com.renvenor.renvenor");
			backup.backup("shopping", "milk, bread");
			assertEquals("milk, bread", waitFor(folder.resolve("shopping"), "milk, bread"));
			backup.backup("it's a plan", "line one\nline two");
			assertEquals("line one\nline two", waitFor(folder.resolve("it's a plan"), "line one\nline two"));
			backup.backup("shopping", "eggs");
			assertEquals("eggs", waitFor(folder.resolve("shopping"), "eggs"));
			try (Stream<Path> items = Files.list(dir)) {
				assertEquals(Arrays.asList("com.renvenor.renvenor"), items.map(p -> p.getFileName().toString()).collect(Collectors.toList()));
			}
			try (Stream<Path> items = Files.list(folder)) {
				assertEquals(Arrays.asList("it's a plan", "shopping"), items.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()));
			}
		} finally {
			server.stop();
		}
	}
}
