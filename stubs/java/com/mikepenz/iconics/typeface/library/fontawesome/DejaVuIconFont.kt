// The shared part of the FontAwesomeBrand and FontAwesomeRegular stand-ins (see those files): an
// Iconics icon font whose font in res/font is a copy of DejaVu Sans Mono and whose icons are
// characters that font carries.
package com.mikepenz.iconics.typeface.library.fontawesome

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IconicsHolder

abstract class DejaVuIconFont(
    private val fontFile: String,
    override val mappingPrefix: String,
    override val fontName: String,
    override val description: String,
    override val characters: Map<String, Char>
) : ITypeface {

    override val fontRes: Int
        get() = IconicsHolder.applicationContext.let {
            it.resources.getIdentifier(fontFile, "font", it.packageName)
        }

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

    override val license: String
        get() = "Bitstream Vera License"

    override val licenseUrl: String
        get() = "https://dejavu-fonts.github.io/License.html"

    override fun getIcon(key: String): IIcon = Icon(key, characters.getValue(key))

    private inner class Icon(override val name: String, override val character: Char) : IIcon {
        override val typeface: ITypeface
            get() = this@DejaVuIconFont
    }
}
