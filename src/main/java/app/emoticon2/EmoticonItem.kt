package app.emoticon2

/**
 * An item of the emoticon keyboard grid: a built-in emoticon ([EmoticonEntry]), a template image of
 * a category ([CategoryEmoticonItem]), an image of a custom set ([CustomEmoticonItem]) or a catalogue
 * entry (app.emoticon.TemplateEmoticonItem). The grid shows the first three and skips any other kind.
 */
abstract class EmoticonItem
