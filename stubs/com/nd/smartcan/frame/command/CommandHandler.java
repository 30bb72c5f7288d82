// Stand-in for the smartcan command handler: posts a command (its work off the UI thread, its
// result on it).
package com.nd.smartcan.frame.command;

public final class CommandHandler {

    private CommandHandler() {
    }

    public static <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        command.post(callback);
    }
}
