// Stand-in for FontAwesomeRegular of com.mikepenz:fontawesome-typeface (only versions from
// 5.9.0.2-kotlin have it, and those are not served). An Iconics icon font ("far_" icons) whose font,
// res/font/fontawesome_regular_font_v5_9_0.ttf, is a copy of DejaVu Sans Mono; its icons are the
// outline symbols that font carries.
package com.mikepenz.iconics.typeface.library.fontawesome

object FontAwesomeRegular : DejaVuIconFont(
    "fontawesome_regular_font_v5_9_0", "far", "FontAwesome Regular", "Outline symbols of DejaVu Sans Mono",
    mapOf(
        "far_check_square" to '\u2611',
        "far_circle" to '\u25cb',
        "far_envelope" to '\u2709',
        "far_flag" to '\u2690',
        "far_heart" to '\u2661',
        "far_smile" to '\u263a',
        "far_square" to '\u25a1',
        "far_star" to '\u2606',
        "far_sun" to '\u263c'
    )
)
