// Stand-in for FontAwesomeBrand of com.mikepenz:fontawesome-typeface (only versions from
// 5.9.0.2-kotlin have it, and those are not served). An Iconics icon font ("fab_" icons) whose font,
// res/font/fontawesome_brand_font_v5_9_0.ttf, is a copy of DejaVu Sans Mono; its icons are the
// marks that font carries.
package com.mikepenz.iconics.typeface.library.fontawesome

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IconicsHolder

object FontAwesomeBrand : ITypeface {

    override val fontRes: Int
        get() = IconicsHolder.applicationContext.let {
            it.resources.getIdentifier("fontawesome_brand_font_v5_9_0", "font", it.packageName)
        }

    override val characters: Map<String, Char> by lazy { Icon.values().associate { it.name to it.character } }

    override val mappingPrefix: String
        get() = "fab"

    override val fontName: String
        get() = "FontAwesome Brands"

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
        get() = "Marks of DejaVu Sans Mono"

    override val license: String
        get() = "Bitstream Vera License"

    override val licenseUrl: String
        get() = "https://dejavu-fonts.github.io/License.html"

    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        fab_creative_commons('\u00a9'),
        fab_font_awesome_flag('\u2691');

        override val typeface: ITypeface by lazy { FontAwesomeBrand }
    }
}
