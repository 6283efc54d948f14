#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and src/main/res/values/ids.xml from the given R.java.

public.xml gives every resource that exists in src/main/res the id that R.java gives it, so that
aapt's ids match the given R.java. ids.xml declares every R.id name that a layout or the Java code
uses, so that each of them resolves. Re-runnable at any time; run from the repository root or
from anywhere (paths are taken relative to this file).

Prints what exists per type, names that exist in res but not in R.java (they get no fixed id),
and references in res XML to resources that do not exist.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src', 'main', 'res')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
R_JAVA = os.path.join(JAVA, 'com', 'talsavik', 'slogisticssq', 'R.java')
VALUES = os.path.join(RES, 'values')
PUBLIC = os.path.join(VALUES, 'public.xml')
IDS = os.path.join(VALUES, 'ids.xml')
GENERATED = {PUBLIC, IDS}

FILE_TYPES = {'drawable', 'mipmap', 'layout', 'anim', 'animator', 'interpolator', 'xml', 'raw',
              'menu', 'color', 'font', 'transition'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool',
              'integer': 'integer', 'fraction': 'fraction', 'drawable': 'drawable',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'plurals': 'plurals', 'style': 'style', 'attr': 'attr'}


def read_r():
    """type -> {name: id} for every class of R.java but styleable."""
    text = open(R_JAVA, encoding='utf-8').read()
    r = {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
        if m.group(1) == 'styleable':
            continue
        r[m.group(1)] = {n: int(v, 16) for n, v in
                         re.findall(r'public static final int (\w+)=(0x[0-9a-fA-F]+);', m.group(2))}
    return r


def res_files():
    for d in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        full = os.path.join(RES, d)
        if not os.path.isdir(full):
            continue
        for f in sorted(os.listdir(full)):
            p = os.path.join(full, f)
            if os.path.isfile(p) and not f.startswith('.'):
                yield d, f, p


def main():
    r = read_r()
    exist = {}          # type -> {name}
    value_ids = set()   # ids declared in values by <item type="id"> outside ids.xml
    xml_text = []       # (path, text) of every res XML but the generated ones
    problems = []

    def add(t, n):
        exist.setdefault(t, set()).add(n)

    for d, f, p in res_files():
        t = d.split('-')[0]
        if p in GENERATED:
            continue
        if f.endswith('.xml'):
            xml_text.append((p, open(p, encoding='utf-8').read()))
        if t == 'values':
            if not f.endswith('.xml'):
                continue
            try:
                root = ET.parse(p).getroot()
            except ET.ParseError as e:
                problems.append('%s: %s' % (p, e))
                continue
            for el in root:
                name = el.get('name')
                if not name:
                    continue
                # enum and flag names of an attr are ids too
                for v in el.iter():
                    if v.tag in ('enum', 'flag') and v.get('name'):
                        add('id', v.get('name'))
                        value_ids.add(v.get('name'))
                if el.tag == 'item':
                    it = el.get('type')
                    if it:
                        add(it, name)
                        if it == 'id':
                            value_ids.add(name)
                elif el.tag == 'declare-styleable':
                    for a in el:
                        an = a.get('name', '')
                        if a.tag == 'attr' and an and ':' not in an:
                            add('attr', an)
                elif el.tag in VALUE_TAGS:
                    add(VALUE_TAGS[el.tag], name)
        elif t in FILE_TYPES:
            add(t, f.split('.')[0])

    # ids: every @+id in res XML, every R.id a layout or the Java code names
    layout_ids = set()
    for p, text in xml_text:
        layout_ids.update(re.findall(r'@\+?id/(\w+)', text))
    java_ids = set()
    for dp, dn, fn in os.walk(JAVA):
        for f in fn:
            if f.endswith('.java') and os.path.join(dp, f) != R_JAVA:
                java_ids.update(re.findall(r'\bR\.id\.(\w+)',
                                           open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()))
    r_ids = r.get('id', {})
    wanted = sorted((layout_ids | java_ids) & set(r_ids))
    id_items = [n for n in wanted if n not in value_ids]
    with open(IDS, 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/public-xml.py: every R.id that a layout'
                  ' or the Java code uses. -->\n<resources>\n')
        for n in id_items:
            out.write('    <item type="id" name="%s"/>\n' % n)
        out.write('</resources>\n')
    for n in id_items:
        add('id', n)
    for p, text in xml_text:
        for n in re.findall(r'@\+id/(\w+)', text):
            add('id', n)

    # public entries
    entries = []
    not_in_r = []
    for t in sorted(exist):
        for n in sorted(exist[t]):
            key = n.replace('.', '_')
            if key in r.get(t, {}):
                entries.append((r[t][key], t, n))
            else:
                not_in_r.append('%s/%s' % (t, n))
    entries.sort()
    with open(PUBLIC, 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/public-xml.py from R.java:'
                  ' the given id of each resource that exists. -->\n<resources>\n')
        for i, t, n in entries:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, i))
        out.write('</resources>\n')

    # references in res XML to resources that do not exist
    missing = set()
    for p, text in xml_text:
        for t, n in re.findall(r'@(?!android:|\+)(\w+)/([\w.]+)', text):
            if t in ('id', 'null'):
                continue
            if n not in exist.get(t, set()):
                missing.add((t, n, os.path.relpath(p, RES)))

    counts = ', '.join('%s %d' % (t, len(exist[t])) for t in sorted(exist))
    print('public.xml: %d entries; ids.xml: %d ids; exist: %s' % (len(entries), len(id_items), counts))
    if not_in_r:
        print('NOT IN R.java (no fixed id): ' + ' '.join(not_in_r))
    lost = sorted(java_ids - set(r_ids))
    if lost:
        print('R.id names used by Java but not in R.java: ' + ' '.join(lost))
    for t, n, p in sorted(missing):
        print('MISSING @%s/%s in %s (%s)' % (t, n, p, 'in R.java' if n.replace('.', '_') in r.get(t, {}) else 'NOT in R.java'))
    for x in problems:
        print('PARSE ERROR ' + x)
    return 1 if problems else 0


if __name__ == '__main__':
    sys.exit(main())
