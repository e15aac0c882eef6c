/*
 * Checks that ConnectionState's rights follow the login role: none without a role, all of them for
 * an admin, and control only for an operator.
 */
package app.device.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionStateTest {

    @Test
    public void rightsFollowTheLoginRole() {
        ConnectionState state = ConnectionState.getInstance();
        assertFalse(state.canControl());

        state.setLoginRole(ConnectionState.ROLE_ADMIN);
        assertTrue(state.canControl());
        assertTrue(state.canEditGroup() && state.canEditScene() && state.canEditNetwork());
        assertTrue(state.canShowDetail());

        state.setLoginRole(ConnectionState.ROLE_OPERATOR);
        assertTrue(state.canControl());
        assertFalse(state.canEdit() || state.canEditGroup() || state.canEditScene());
        assertFalse(state.canEditDevices() || state.canEditSchedules() || state.canShowDetail());
        // Resets the role, because the singleton keeps it for later tests.
        state.setLoginRole(ConnectionState.ROLE_NONE);
    }
}
