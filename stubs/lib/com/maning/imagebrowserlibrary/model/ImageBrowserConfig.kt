// Stand-in for MNImageBrowser's ImageBrowserConfig (com.maning.imagebrowserlibrary.model): the screen orientation choice.
package com.maning.imagebrowserlibrary.model

class ImageBrowserConfig {
    enum class ScreenOrientationType { Screenorientation_Default, ScreenOrientation_Portrait, Screenorientation_Landscape }
}
