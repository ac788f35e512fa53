// Replacement written for this project: a labelled PromptDialog button and what it does.
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
