/*
 * Keeps two stacks of commands, one for undo and one for redo, with the undo stack bounded by a
 * fixed capacity. pushCommand records a newly executed command and drops the redo history. undo
 * and redo move the newest command from one list to the other and run its undo or execute. When
 * the undo list is full the oldest entry is discarded: with capacity 3 and commands A, B, C,
 * pushing D leaves B, C, D.
 */
package ru.pritazo.stroganova.ui;

import java.util.LinkedList;
import java.util.List;

import ru.pritazo.stroganova.ui.command.Command;

public class UndoBuffer {
    
    private final List<Command> undoCommands;
    private final List<Command> redoCommands;
    private final int capacity;
    
    public UndoBuffer(int capacity) {
        undoCommands = new LinkedList<Command>();
        redoCommands = new LinkedList<Command>();
        this.capacity = capacity;
    }
    
    public void pushCommand(Command command) {
        // A new command branches the history, so anything previously undone can no longer be
        // redone.
        redoCommands.clear();
        if (undoCommands.size() == capacity) {
            undoCommands.remove(0);
        }
        undoCommands.add(command);
    }
    
    public void clear() {
        undoCommands.clear();
        redoCommands.clear();
    }
    
    public void undo() {
        if (undoCommands.size() > 0) {
            // The command moves to the redo list before its undo runs; on an empty list the call
            // does nothing.
            Command command = undoCommands.remove(undoCommands.size() - 1);
            redoCommands.add(command);
            command.undo();
        } 
    }
    
    public void redo() {
        if (redoCommands.size() > 0) {
            Command command = redoCommands.remove(redoCommands.size() - 1);
            undoCommands.add(command);
            command.execute();
        } 
    }
    
    public boolean hasUndo() {
        if (undoCommands.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean hasRedo() {
        if (redoCommands.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
    
}
