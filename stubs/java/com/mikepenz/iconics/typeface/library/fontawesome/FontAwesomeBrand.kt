// Stand-in for FontAwesomeBrand of com.mikepenz:fontawesome-typeface (only versions from
// 5.9.0.2-kotlin have it, and those are not served). An Iconics icon font ("fab_" icons) whose font,
// res/font/fontawesome_brand_font_v5_9_0.ttf, is a copy of DejaVu Sans Mono; its icons are the
// marks that font carries.
package com.mikepenz.iconics.typeface.library.fontawesome

object FontAwesomeBrand : DejaVuIconFont(
    "fontawesome_brand_font_v5_9_0", "fab", "FontAwesome Brands", "Marks of DejaVu Sans Mono",
    mapOf(
        "fab_creative_commons" to '\u00a9',
        "fab_font_awesome_flag" to '\u2691'
    )
)
