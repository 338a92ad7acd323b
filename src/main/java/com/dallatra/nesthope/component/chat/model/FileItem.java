package com.dallatra.nesthope.component.chat.model;

/**
 * A file chosen in the chat input for sending.
 */
public class FileItem {
}
