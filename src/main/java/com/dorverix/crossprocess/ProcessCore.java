package com.dorverix.crossprocess;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

public class ProcessCore {

    private static Context sAppContext;
    public static IProcessServer sProcessServer;

    public static ArrayList<IProcessClient> sProcessClients = new ArrayList<IProcessClient>();

    public static void init(Context context) {
        if(context == null) {
            return;
        }
        if (sAppContext != null) {
            return;
        }
        sAppContext = context;
    }

    public static Context app() {
       return sAppContext;
    }
    /**
     * Register Process Client listener
     * @param callback
     */
    public static void registerProcessClient(IProcessClient callback) {
        if(sProcessClients.contains(callback)) {
            return;
        }
        sProcessClients.add(callback);
    }

    /**
     * Register ProcessServer listener
     * @param server
     */
    public static void setProcessServer(IProcessServer server) {
        sProcessServer = server;
    }

    /**
     * Unregister
     * @param callback
     */
    public static void unregisterProcessClient(IProcessClient callback) {
        sProcessClients.remove(callback);
    }

    public interface IProcessClient {
        /***
         * Ipc communication. Server will send command to client.
         * @param commandId one of CMD_CLIENT_**
         * @param values Command data or null
         * @return return null, or other binder data.
         */
        ContentValues doClientCommand(int commandId, ContentValues values);
    }

    public interface IProcessServer {
        /****
         * Receive command from other process
         * @param commandId The command id
         * @param values command data
         * @return other binder data, or null
         */
        ContentValues doServerCommand(int commandId, ContentValues values);

    }
}
