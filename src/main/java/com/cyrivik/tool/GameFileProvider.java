/*
 * Subclasses the support-library FileProvider unchanged and inherits all of its behaviour.
 */
package com.cyrivik.tool;

import android.support.v4.content.FileProvider;

public class GameFileProvider extends FileProvider {

}
