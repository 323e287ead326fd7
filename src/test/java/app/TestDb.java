package app;

import conf.Application;

/**
 * Points the program at a new in-memory database built from the schema file.
 */
public class TestDb {

    public static void use(String name) throws Exception {
        Application.DB_URL = "jdbc:derby:memory:" + name + ";create=true";
        Main.openDatabase();
    }
}
