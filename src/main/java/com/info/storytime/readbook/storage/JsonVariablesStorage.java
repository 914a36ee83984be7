package com.info.storytime.readbook.storage;

/**
 * Element type of the list that Jsonparser keeps; nothing is stored in it yet.
 */
public class JsonVariablesStorage {

}
