#!/usr/bin/env python3
"""Pins every resource that the merged res folder ships to the value that R.java holds.

R.java of the first commit stays the app's R class, so aapt must give each resource the same id.
Usage: pin_resources.py R.java RES_DIR
Writes RES_DIR/values/public.xml (a <public> line per shipped resource found in R.java) and
RES_DIR/values/pinned_ids.xml (the ids that only layouts declare with @+id: aapt 1 pins an id
only when it is declared in values).
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array",
              "plurals": "plurals", "drawable": "drawable", "fraction": "fraction"}


def read_r(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9A-Fa-f]+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2).lower()
    return ids


def attr_def(node, shipped, value_ids):
    shipped.add(("attr", node.get("name")))
    for child in node:
        if child.tag in ("enum", "flag"):
            shipped.add(("id", child.get("name")))
            value_ids.add(child.get("name"))


def scan(res):
    shipped, value_ids, layout_ids = set(), set(), set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            if kind == "values":
                if name in ("public.xml", "pinned_ids.xml"):
                    continue
                for node in ET.parse(path).getroot():
                    tag, rname = node.tag, node.get("name")
                    if tag == "item" and node.get("type"):
                        shipped.add((node.get("type"), rname))
                        if node.get("type") == "id":
                            value_ids.add(rname)
                    elif tag == "attr":
                        attr_def(node, shipped, value_ids)
                    elif tag == "declare-styleable":
                        for child in node:
                            if child.tag == "attr" and not child.get("name").startswith("android:"):
                                attr_def(child, shipped, value_ids)
                    elif tag in VALUE_TAGS:
                        shipped.add((VALUE_TAGS[tag], rname))
                continue
            shipped.add((kind, name.split(".")[0]))
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                layout_ids.update(re.findall(r"@\+id/(\w+)", text))
    shipped.update(("id", i) for i in layout_ids)
    return shipped, value_ids


def main():
    r_ids = read_r(sys.argv[1])
    res = sys.argv[2]
    shipped, value_ids = scan(res)
    public, declared = [], []
    for kind, name in sorted(shipped):
        value = r_ids.get((kind, name))
        if value is None:
            print("pin_resources: %s/%s is not in R.java, left unpinned" % (kind, name), file=sys.stderr)
            continue
        public.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, value))
        if kind == "id" and name not in value_ids:
            declared.append('    <item type="id" name="%s"/>' % name)
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    for file_name, lines in (("public.xml", public), ("pinned_ids.xml", declared)):
        with open(os.path.join(res, "values", file_name), "w", encoding="utf-8") as out:
            out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))


if __name__ == "__main__":
    main()
