package app;

import conf.Application;

/**
 * Points the program at a new in-memory database built from the schema file. Vouchers are saved on
 * plain background threads that read the database address when they run, so the last test class's
 * writes are let finish first (for ten seconds at most).
 */
public class TestDb {

    public static void use(String name) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Threads made with new Thread and no name are called Thread-N, and the background saves
        // are among them.
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.isAlive() && t.getName().matches("Thread-\\d+"))) {
            Thread.sleep(50);
        }
        // create=true makes Derby create the in-memory database when it is new; each name is a
        // separate database.
        Application.DB_URL = "jdbc:derby:memory:" + name + ";create=true";
        Main.openDatabase();
    }
}
