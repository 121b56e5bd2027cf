package com.example.fengyoung;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts stubs/HabitServer.java as a child process on a free port and points DataClass at it
 * through the system property fengyoung.server. The property also marks a running server, so
 * every test may call start(), even from another class loader; the server stops when the JVM
 * exits. Its output goes to target/habit-server.log.
 */
public class TestServer {

	public static synchronized void start() throws Exception {
		if (System.getProperty("fengyoung.server") != null) {
			return;
		}
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home")
				+ "/bin/java", "stubs/HabitServer.java", String.valueOf(port));
		builder.redirectErrorStream(true);
		builder.redirectOutput(new File("target/habit-server.log"));
		final Process process = builder.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				process.destroy();
			}
		});
		// The server is compiled from source at start, which takes a few seconds; wait up to 60.
		for (int i = 0; ; i++) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				if (i == 600 || !process.isAlive()) {
					throw new IllegalStateException(
							"HabitServer did not start, see target/habit-server.log");
				}
				Thread.sleep(100);
			}
		}
		System.setProperty("fengyoung.server", "http://127.0.0.1:" + port);
	}
}
