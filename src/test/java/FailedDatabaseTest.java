import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own (see pom.xml), since the shared MySQL instance is static. */
class FailedDatabaseTest {
	@Test
	void disablesItselfWithoutDatabase(@TempDir File plugins) throws Exception {
		String out = AuktionTest.play(plugins, "alice /ah status");
		assertTrue(new File(plugins, "Auktion/config.yml").exists());
		assertTrue(out.matches("SEVERE: \\[Auktion\\] MySQL: Access denied.*\nSEVERE: \\[Auktion\\] Plugin Disabled.\nalice: Auktion is disabled.\n"), out);
	}
}
