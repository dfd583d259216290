// Stand-in for FontAwesomeRegular of com.mikepenz:fontawesome-typeface (only versions from
// 5.9.0.2-kotlin have it, and those are not served). An Iconics icon font ("far_" icons) whose font,
// res/font/fontawesome_regular_font_v5_9_0.ttf, is a copy of DejaVu Sans Mono; its icons are the
// outline symbols that font carries.
package com.mikepenz.iconics.typeface.library.fontawesome

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IconicsHolder

object FontAwesomeRegular : ITypeface {

    override val fontRes: Int
        get() = IconicsHolder.applicationContext.let {
            it.resources.getIdentifier("fontawesome_regular_font_v5_9_0", "font", it.packageName)
        }

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    override val mappingPrefix: String
        get() = "far"

    override val fontName: String
        get() = "FontAwesome Regular"

    override val version: String
        get() = "5.9.0.0"

    override val iconCount: Int
        get() = characters.size

    override val icons: List<String>
        get() = characters.keys.toList()

    override val author: String
        get() = "DejaVu fonts"

    override val url: String
        get() = "https://dejavu-fonts.github.io/"

    override val description: String
        get() = "Outline symbols of DejaVu Sans Mono"

    override val license: String
        get() = "Bitstream Vera License"

    override val licenseUrl: String
        get() = "https://dejavu-fonts.github.io/License.html"

    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        far_check_square('\u2611'),
        far_circle('\u25cb'),
        far_envelope('\u2709'),
        far_flag('\u2690'),
        far_heart('\u2661'),
        far_smile('\u263a'),
        far_square('\u25a1'),
        far_star('\u2606'),
        far_sun('\u263c');

        override val typeface: ITypeface by lazy { FontAwesomeRegular }
    }
}
