// Stands in for the chat SDK (easemob): the body of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
