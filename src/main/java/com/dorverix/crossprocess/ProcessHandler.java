/*
 * Builds and dispatches the ContentValues that carry commands between processes. Outgoing data is
 * stamped with this app's package name, a version code and the command id. An incoming client
 * command goes to every client registered in ProcessCore. An incoming server command goes to the
 * single registered server, whose reply is stamped and then either returned or sent through
 * ProcessMessenger to the package named in the request. ProcessCore.init must run before any
 * stamping, because the package name comes from ProcessCore.app().
 */
package com.dorverix.crossprocess;

import android.content.ContentValues;

public class ProcessHandler {

    public static ContentValues buildProviderContentValues(int commandId, int versionCode,
                                                           ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        }
        // Writes into the caller's object, overwriting earlier values for these three keys; if
        // ProcessCore.init was never called, app() is null and this throws NullPointerException.
        values.put(ProcessConfig.EXTRA_PACKAGE_NAME, ProcessCore.app().getPackageName());
        values.put(ProcessConfig.EXTRA_VERSION_CODE, versionCode);
        values.put(ProcessConfig.EXTRA_COMMAND_ID, commandId);

        return values;
    }

    public static ContentValues disableReturnToClient(ContentValues values) {
        if(values == null) {
            values = new ContentValues();
        }
        // Marks a server reply so that doServerCommand sends nothing back.
        values.put(ProcessConfig.EXTRA_FLAG_DISABLE, ProcessConfig.FLAG_DISABLE);

       return values;
    }

    public static void doClientCommand(ContentValues values) {
        if (values == null) {
            return;
        }
        try {
            // A missing id unboxes null and throws, and the catch skips all clients; every client
            // receives the same values object, and an exception from one ends the loop.
            int commandId = values.getAsInteger(ProcessConfig.EXTRA_COMMAND_ID);
            for(ProcessCore.IProcessClient client : ProcessCore.sProcessClients) {
                client.doClientCommand(commandId, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Deal with a command from another process and send the result back to the calling client,
     * unless the server disabled returning to client.
     * @param values command data
     */
    public static void doServerCommand(ContentValues values) {
       doServerCommand(values, false);
    }

    /**
     * Returns -1 when values is null or the id is missing, since the unboxing or call throws and
     * is caught.
     */
    public static int getCommandId(ContentValues values) {
        try {
            return values.getAsInteger(ProcessConfig.EXTRA_COMMAND_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getPackageName(ContentValues values) {
        try {
            return values.getAsString(ProcessConfig.EXTRA_PACKAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode(ContentValues values) {
        try {
            return values.getAsInteger(ProcessConfig.EXTRA_VERSION_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A reply without the flag makes the comparison unbox null and throw, which is caught and read
     * as false.
     */
    public static boolean isDisableReturnToClient(ContentValues values) {
        if(values == null) {
            return false;
        }
        try {
            return ProcessConfig.FLAG_DISABLE == values.getAsInteger(ProcessConfig.EXTRA_FLAG_DISABLE);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
    }

    /**
     * With returnValues true the stamped reply is returned to the caller instead of being sent to
     * the client.
     */
    public static ContentValues doServerCommand(ContentValues values, boolean returnValues) {
        if (values == null) {
            return null;
        }
        try {
            int commandId = values.getAsInteger(ProcessConfig.EXTRA_COMMAND_ID);
            ContentValues returnData = null;
            if(commandId != ProcessConfig.DEF_SERVER_CMD_FM_ENABLE &&
                    ProcessCore.sProcessServer != null) {
                returnData = ProcessCore.sProcessServer.doServerCommand(commandId, values);
            }
            // A disabled reply returns null even when returnValues is true, so nothing is sent.
            if(isDisableReturnToClient(returnData)) {
                returnData = null;
                return returnData;
            }
            // If the server returned null or was skipped, a fresh reply carries only the envelope
            // keys with the request's command id.
            returnData = buildProviderContentValues(commandId, ProcessConfig.VERSION_CODE_SERVER, returnData);
            if(returnValues) {
                return returnData;
            }
            // The reply goes to the package named in the request's EXTRA_PACKAGE_NAME.
            ProcessMessenger.sendCommandToClient(values.getAsString(ProcessConfig.EXTRA_PACKAGE_NAME),
                    commandId, returnData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
